/*
 * Glide target that stores one of several loaded bitmaps in a shared array and, once the last load
 * finishes, fills the activity's puzzle view. Every target in a batch must share the same array,
 * counter and total, and each one writes only its own index.
 */
package app.share

import android.graphics.Bitmap
import app2.photo.collage.puzzle.editor.R
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

class PuzzleBitmapTarget(
	private val bitmaps: Array<Bitmap>,
	private val index: Int,
	private val counter: Ref.IntRef,
	private val total: Int,
	private val activity: PuzzleEditActivity
) : SimpleTarget<Bitmap>() {
	
	override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
		bitmaps[index] = resource
		counter.element++
		// Only the last loaded bitmap fills the puzzle and notifies the activity
		if (counter.element == total) {
			val puzzleView = PuzzleEditActivity.getPuzzleView(activity)
			if (puzzleView != null) {
				val layer = PuzzleEditActivity.getLayer(activity)
				val count = layer?.pieceCount ?: 0
				val currentSize = PuzzleEditActivity.getBitmapList(activity)?.size ?: 0
				if (currentSize < count) {
					// Fewer bitmaps than pieces: reuse the loaded bitmaps in turn
					for (i in 0 until count) {
						// With total 2 and 5 pieces, i % total picks bitmaps 0, 1, 0, 1, 0.
						puzzleView.addPiece(bitmaps[i % total])
					}
					puzzleView.setBackgroundResource(R.drawable.puzzle_view_bg)
				} else {
					puzzleView.setBitmaps(bitmaps.toList())
					puzzleView.setBackgroundResource(R.drawable.puzzle_view_bg)
				}
				puzzleView.setSelected(0)
			}
			PuzzleEditActivity.setPuzzleBitmaps(activity, bitmaps)
			
			if ("v2" == PuzzleEditActivity.getVersion(activity)) {
				val container = PuzzleEditActivity.getContainer(activity)
				if (container != null) {
					// A zero delay still defers the refresh to a later pass of the view's message
					// queue, after this callback returns.
					container.postDelayed({
						PuzzleEditActivity.refreshLayout(activity)
					}, 0)
				}
			}
			PuzzleEditActivity.getHandler(activity)?.sendEmptyMessage(119)
		}
	}
}
