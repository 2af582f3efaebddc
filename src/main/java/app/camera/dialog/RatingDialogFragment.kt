/*
 * Shows a rating dialog with five stars in a horizontal RecyclerView. Tapping a star stores it in
 * the adapter and enables the action button. The button works in two presses, switched by the
 * shared companion flag canRate. The first press clears the flag, which also locks the stars. The
 * second press sends five stars to an app market and lower ratings to a web feedback page, then
 * dismisses. Dismissing resets canRate, so the next dialog starts unlocked. Clicks are reported as
 * events carrying the current rating.
 */
package app.camera.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config4.FeatureConfig
import app.rate.prefs.RateUsPrefs
import app.market.channel.MarketHelper
import app.camera.base.feature.stats.reportLargeEvent
import app.camera.base.feature.stats.reportPositionEvent
import app.lazyload.common.toast.ToastUtils
import app.ad.util.DisplayUtils
import com.filter.camera.lite.R as LiteR
import com.lanvorio.mmcameracts.R
import app.share.LoopingJsonAnimationView
import app.share.WebPageActivity

class RatingDialogFragment : DialogFragment() {

    companion object {
        /**
         * Companion state, so it is shared by every instance of this dialog and read by
         * RatingAdapter. While true, star taps are accepted and the button swaps texts. While
         * false, taps are ignored and the button opens the market or feedback page.
         */
        var canRate = true
    }

    /**
     * Matches the adapter's five items, so only the last star counts as a full rating.
     */
    private val fullRating = 5

    private val ratingAdapter: RatingAdapter by lazy {
        // The adapter sets selectedIndex before calling this, so trackAction reports the new
        // rating. The passed rating itself is not used. The casts need the button background to be
        // a GradientDrawable.
        RatingAdapter { rating ->
            view?.findViewById<TextView>(LiteR.id.tvGoFeedBack)!!.isEnabled = true
            (view?.findViewById<TextView>(LiteR.id.tvGoFeedBack)!!.background as GradientDrawable).setColor(Color.parseColor("#FF54B5"))
            trackAction("score")
        }
    }
    var source: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature has to be requested before content is added, which is why this is done
        // here, before the layout is inflated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.let { window ->
            val context = window.context
            val horizontalMargin = DisplayUtils.dpToPx(context, 30f).toInt()
            // With MATCH_PARENT width, this padding leaves a 30dp margin on each side of the
            // dialog.
            window.decorView.setPadding(horizontalMargin, 0, horizontalMargin, 0)
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            // Transparent, so only the inflated layout's own background is drawn.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Not cancelable at all, so the dialog only closes through the close icon, Later or the
        // second button press.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        return inflater.inflate(R.layout.ws, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.setOnCancelListener(null)
        dialog?.setOnDismissListener(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // If the animation is running, cancelling and then playing it restarts it from the
        // beginning.
        if (view?.findViewById<LoopingJsonAnimationView>(LiteR.id.lottie_view)?.visibility == View.VISIBLE && view?.findViewById<LoopingJsonAnimationView>(LiteR.id.lottie_view)?.isAnimating() == true) {
            view?.findViewById<LoopingJsonAnimationView>(LiteR.id.lottie_view)?.cancelAnimation()
            view?.findViewById<LoopingJsonAnimationView>(LiteR.id.lottie_view)?.playAnimation()
        }
        // Resets the shared flag and returns the button to its disabled grey look for the next
        // time the dialog is shown.
        canRate = true
        view?.findViewById<TextView>(LiteR.id.tvGoFeedBack)!!.isEnabled = false
        (view?.findViewById<TextView>(LiteR.id.tvGoFeedBack)!!.background as GradientDrawable).setColor(Color.parseColor("#E4E4E4"))
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Image assets for the animation in R.raw.o are loaded from the "anim" assets folder.
        this.view?.findViewById<LoopingJsonAnimationView>(LiteR.id.lottie_view)!!.setImageAssetsFolder("anim")
        this.view?.findViewById<LoopingJsonAnimationView>(LiteR.id.lottie_view)!!.setAnimation(R.raw.o)

        this.view?.findViewById<ImageView>(LiteR.id.iv_close)?.setOnClickListener {
            trackAction("close")
            trackClick("close", source)
            dismissAllowingStateLoss()
        }
        this.view?.findViewById<TextView>(LiteR.id.tvLater)?.setOnClickListener {
            trackAction("later")
            trackClick("later", source)
            dismissAllowingStateLoss()
        }
        this.view?.findViewById<TextView>(LiteR.id.tvGoFeedBack)?.setOnClickListener {
            val rating = ratingAdapter.getSelectedRating()
            // The first press only updates the texts; the next one opens the market or the feedback page.
            if (canRate) {
                // A rating of 5 gets texts aj2 and aj0, and a rating of 1 to 4 gets aj1 and aix.
                // With no star chosen (rating 0), the texts stay as they are, but canRate is still
                // cleared.
                if (rating >= fullRating) {
                    this.view?.findViewById<TextView>(LiteR.id.tvGoFeedBack)?.text = resources.getString(R.string.aj2)
                    this.view?.findViewById<TextView>(LiteR.id.tv_desc)!!.text = resources.getString(R.string.aj0)
                } else if (rating > 0) {
                    this.view?.findViewById<TextView>(LiteR.id.tvGoFeedBack)?.text = resources.getString(R.string.aj1)
                    this.view?.findViewById<TextView>(LiteR.id.tv_desc)!!.text = resources.getString(R.string.aix)
                }
                canRate = false
            } else {
                if (rating >= fullRating) {
                    // source is checked as an installed package name. When it is installed, that
                    // market is opened directly. Otherwise any market package found on the device
                    // is used.
                    val dstRate = source?.let { MarketHelper.INSTANCE.isPackageInstalled(requireContext(), it) } == true
                    if (dstRate) {
                        trackClick("market", source)
                        MarketHelper.INSTANCE.openMarket(requireContext(), source!!)
                        RateUsPrefs.setBoolPref(requireContext(), "KEY_IS_SCORE", true)
                    } else {
                        val packageName = MarketHelper.INSTANCE.findMarketPackage(requireContext())
                        // No market was found: only a toast is shown, and KEY_IS_SCORE stays
                        // unset.
                        if (TextUtils.isEmpty(packageName)) {
                            trackClick("market", "toast")
                            ToastUtils.show(requireContext(), "您未安装应用市场", 1)
                        } else {
                            RateUsPrefs.setBoolPref(requireContext(), "KEY_IS_SCORE", true)
                            MarketHelper.INSTANCE.openMarket(requireContext(), packageName)
                            trackClick("market", source)
                        }
                    }
                } else {
                    trackClick("feedback", source)
                    val intentFeedBack = Intent(context, WebPageActivity::class.java)
                    // NEW_TASK lets the page start in its own task.
                    intentFeedBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intentFeedBack.putExtra("extra_title", getString(R.string.v9))
                    intentFeedBack.putExtra("extra_url", FeatureConfig.getFeedbackUrl())
                    startActivity(intentFeedBack)
                }
                // Runs after both the market and the feedback route, and onDismiss then resets
                // canRate.
                dismissAllowingStateLoss()
            }
        }

        setupRatingBar()

        reportPositionEvent("market_score_dialog")
    }

    /**
     * Any exception thrown while showing is swallowed, so a failed show leaves no dialog and does
     * not crash the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ex: Exception) {
            // Failures while showing are ignored.
        }
    }

    /**
     * Logged under the fixed name "market_score_dialog", with the selected rating as element, for
     * example "0" when no star is set.
     */
    private fun trackAction(action: String) {
        reportLargeEvent(
            "market_score_dialog",
            action = action,
            element = ratingAdapter.getSelectedRating().toString()
        )
    }

    private fun setupRatingBar() {
        context?.let { ctx ->
            view?.findViewById<RecyclerView>(LiteR.id.rating_bar)?.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            view?.findViewById<RecyclerView>(LiteR.id.rating_bar)?.adapter = ratingAdapter
        }
    }

    /**
     * The event name follows the rating. For example, rating 3 gives "Below_five_dialog" with an
     * empty target. Rating 5 gives "five_stars_dialog" with the brand name for target, or "toast"
     * passed through as is.
     */
    private fun trackClick(action: String, target: String?) {
        val dialogType = dialogType()
        reportLargeEvent(
            dialogType,
            action = action,
            element = ratingAdapter.getSelectedRating().toString(),
            target = if (dialogType == "five_stars_dialog") {
                if (target == "toast") {
                    target
                } else {
                    MarketHelper.INSTANCE.getBrandName(target)
                }
            } else {
                ""
            }
        )
    }

    private fun dialogType(): String {
        return if (ratingAdapter.getSelectedRating() >= fullRating) {
            "five_stars_dialog"
        } else {
            "Below_five_dialog"
        }
    }

    /**
     * Holds the selection and renders the stars. Selection changes are reported through
     * onRatingSelect as a 1-based rating.
     */
    class RatingAdapter(val onRatingSelect: (Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * -1 means nothing is selected, so getSelectedRating returns 0.
         */
        private var selectedIndex = -1

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            if (holder is RatingViewHolder) {
                // The listener captures the bind-time position. notifyDataSetChanged rebinds every
                // star, so the listeners and selected states are refreshed after each tap.
                holder.star.setOnClickListener {
                    if (canRate) {
                        selectedIndex = position
                        onRatingSelect(position + 1)
                        notifyDataSetChanged()
                    }
                }
                holder.star.setImageResource(R.drawable.oy)
                // Every star up to and including the chosen one is selected. For example,
                // selectedIndex 2 selects stars 0, 1 and 2, which is a rating of 3.
                holder.star.isSelected = position <= selectedIndex
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.a28, parent, false)
            return RatingViewHolder(view)
        }

        /**
         * Fixed at five stars, in line with fullRating in the dialog.
         */
        override fun getItemCount(): Int = 5

        fun getSelectedRating(): Int = selectedIndex + 1

        class RatingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val star: ImageView = view.findViewById(R.id.a1j)!!
        }
    }
}
