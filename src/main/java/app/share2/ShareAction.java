package app.share2;

import android.content.Intent;

public interface ShareAction {
    void execute() throws Exception;
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
