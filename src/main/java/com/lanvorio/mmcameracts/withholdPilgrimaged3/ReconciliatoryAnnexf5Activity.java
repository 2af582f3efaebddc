/*
 * Activity that only shows the R.layout.ut layout when it is created; it holds no state or other
 * behaviour.
 */
package com.lanvorio.mmcameracts.withholdPilgrimaged3;

import android.app.Activity;
import android.os.Bundle;

import com.lanvorio.mmcameracts.R;

public class ReconciliatoryAnnexf5Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ut);
	}

}
