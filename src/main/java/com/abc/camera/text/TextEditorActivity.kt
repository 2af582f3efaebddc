/*
 * Runs a full-screen text editor that edits an ItemParcel, which carries the text, colour,
 * background flag and font index, and returns the result to the calling activity. onCreate reads
 * the launch extras, applies any incoming parcel to the BackgroundedEditText, and then builds the
 * colour and font lists from that state. The soft keyboard and the font list share the lower part
 * of the screen. Layout weights and the window's soft-input mode switch between the two, and a
 * global-layout listener keeps the keyboard button's selected state in step. On save, the edited
 * parcel and a rendered bitmap are handed over through ImageHolder, and the result intent carries
 * only whether the item is new.
 */
package com.abc.camera.text

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.abc.camera.text.widget.BackgroundedEditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.core.ui.data.model.ItemParcel
import app.font.ColorAdapter
import app.font.ColorSelectListener
import app.font.FontAdapter
import app.font.FontCache
import app.font.ImageHolder
import app.font.R
import app.font.SpacingItemDecoration
import app.font.WatcherHolder
import app.ad.util.DisplayUtils
import app.camera.ClickGuard as AdWrapper
import app.ui.page.misc.Analytics as ServiceRegistry
import app.lazyload.common.toast.ToastUtils
import bolts.Task

class TextEditorActivity : AppCompatActivity(),
    View.OnClickListener,
    FontAdapter.FontTypeFaceSelectListener,
    ColorSelectListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Height of content_view while the keyboard is up, measured on the first layout after
     * showKeyboard resets it. A value of 0 means it has not been measured yet.
     */
    private var originalContentHeight = 0
    /**
     * Parcel received at launch. saveAndFinish compares against it to detect whether anything was
     * edited.
     */
    private var textInfo: ItemParcel? = null
    /**
     * Stays true unless applyTextInfo receives a parcel. It is returned to the caller as the
     * is_new extra.
     */
    private var isNew = true
    private var fontAdapter: FontAdapter? = null
    private var colorAdapter: ColorAdapter? = null
    private var hintText: String? = null
    /**
     * Index into the fontName string array, written back into the parcel's kind field.
     */
    private var fontFaceId: Int = 0
    private var fromSource: String? = null
    private var maxTextLength: Int = 1000
    private var changeColorEnabled: Boolean = true
    private val img_close by lazy { findViewById<View>(R.id.img_close) }
    private val img_save by lazy { findViewById<View>(R.id.img_save) }
    private val edit_text by lazy { findViewById<BackgroundedEditText>(R.id.edit_text) }
    private val view_keyboard by lazy { findViewById<View>(R.id.view_keyboard) }
    private val view_text by lazy { findViewById<View>(R.id.view_text) }
    private val color_type by lazy { findViewById<CompoundButton>(R.id.color_type) }
    private val color_chooser by lazy { findViewById<View>(R.id.color_chooser) }
    private val content_view by lazy { findViewById<View>(R.id.content_view) }
    private val bottom_layout by lazy { findViewById<View>(R.id.bottom_layout) }
    private val recycler_font by lazy { findViewById<RecyclerView>(R.id.recycler_font) }
    private val recycler_color by lazy { findViewById<RecyclerView>(R.id.recycler_color) }
    private val ll_container by lazy { findViewById<View>(R.id.ll_container) }

    companion object {

        /**
         * The extra keys here, including the spelling form_source, must match the keys that
         * onCreate reads.
         */
        fun startForResult(
            context: Activity, fromSource: String,
            requestCode: Int, textInfo: ItemParcel?, maxText: Int,
            changeColor: Boolean,
            hint: String? = null
        ) {
            val intent = Intent(context, TextEditorActivity::class.java)
            intent.putExtra("form_source", fromSource)
            textInfo?.let {
                intent.putExtra("text_info", textInfo)
            }
            intent.putExtra("max_text", maxText)
            intent.putExtra("change_color", changeColor)
            intent.putExtra("hint_text",hint)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Leaves out max_text, change_color and hint_text, so onCreate falls back to 1000, true
         * and no hint.
         */
        fun startSimple(
            context: Activity, fromSource: String,
            requestCode: Int, textInfo: ItemParcel?
        ) {
            val intent = Intent(context, TextEditorActivity::class.java)
            intent.putExtra("form_source", fromSource)
            textInfo?.let {
                intent.putExtra("text_info", textInfo)
            }
            context.startActivityForResult(intent, requestCode)
        }

    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // The click is dropped entirely whenever ClickGuard.canClick returns false.
        if (!AdWrapper.canClick()) {
            return
        }
        when (v?.id) {
            R.id.img_close -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                WatcherHolder.INSTANCE.watcher?.logStandardEvent("cancel_btn","text_edit_page",null,fromSource)
            }
            R.id.img_save -> {
                saveAndFinish()
                WatcherHolder.INSTANCE.watcher?.logStandardEvent("save_btn","text_edit_page",null,fromSource)
            }
            R.id.edit_text -> {
                showKeyboard()
            }
            R.id.view_keyboard -> {
                // The selected state is kept up to date by checkKeyboardVisibility, so this
                // toggles according to whether the keyboard is currently measured as shown.
                if (view_keyboard.isSelected) {
                    hideKeyboardOnly()
                } else {
                    showKeyboard()
                }
            }
            R.id.view_text -> {
                if (view_text.isSelected) {
                    hideFontPanel()
                } else {
                    showFontPanel()
                }
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_editor)
        val textInfo = intent.getParcelableExtra<ItemParcel>("text_info")
        fromSource = intent.getStringExtra("form_source")
        maxTextLength = intent.getIntExtra("max_text",1000)
        changeColorEnabled = intent.getBooleanExtra("change_color",true)
        hintText = intent.getStringExtra("hint_text")
        // Must run before setupColorList and setupFontList, because those read the colour and
        // fontFaceId that this call applies.
        applyTextInfo(textInfo)
        registerKeyboardListener()
        bindClicks()
        setupColorList()
        setupFontList()
        showKeyboard()
    }

    override fun onDestroy() {
        ServiceRegistry.unregister(this)
        super.onDestroy()
        // Runs after super.onDestroy and drops every cached typeface that FontCache holds.
        FontCache.getCache().evictAll()
    }

    /**
     * onCreate has already applied the launch parcel by this point. Applying the saved in-progress
     * parcel would overwrite textInfo and isNew, so both are put back afterwards. This keeps the
     * launch parcel as the comparison baseline in saveAndFinish.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        val originalInfo = textInfo
        val wasNew = isNew
        val restoredInfo = savedInstanceState?.getParcelable<ItemParcel>("text_info")
        applyTextInfo(restoredInfo)
        textInfo = originalInfo
        isNew = wasNew
        // The adapters were built in onCreate from the launch values, so their selections are
        // moved to the restored font and colour.
        restoredInfo?.let { info ->
            fontAdapter?.let {
                it.selectedPosition = info.kind
                it.notifyDataSetChanged()
            }
            colorAdapter?.let {
                it.selectColor(info.weight)
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current edited state rather than the launch parcel.
        outState.putParcelable("text_info", buildTextInfo())
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        WatcherHolder.INSTANCE.watcher?.logSimple("text_edit_page",fromSource?:"")
    }

    private fun loadTypeface(index:Int):Typeface{
        val fontName = resources.getStringArray(R.array.fontName)
        var newFaceId = index
        // An out-of-range index falls back to the first font. For example, with 5 font names an
        // index of 7 or -1 loads fontName[0]. This requires the array to be non-empty.
        if (index >= fontName.size || index <0){
            newFaceId = 0
        }
        val path = fontName[newFaceId]
        return FontAdapter.Companion().getTypeface(this,path)
    }

    /**
     * Maps parcel fields onto the editor: weight is the colour, isSelected is the background flag
     * (also mirrored on color_type), and kind is the font index.
     */
    private fun applyTextInfo(textInfo: ItemParcel?) {
        textInfo?.let { info ->
            this.textInfo = info
            isNew = false
            edit_text.setText(info.text)
            edit_text.setColor(info.weight)
            edit_text.setBackgroundVisible(info.isSelected)
            fontFaceId = info.kind
            edit_text.setTypeface(loadTypeface(info.kind))
            color_type.isChecked = info.isSelected
        }
        // Removing the watcher first means a second call, as from onRestoreInstanceState, leaves
        // only one watcher attached.
        edit_text.removeTextChangedListener(textWatcher)
        edit_text.addTextChangedListener(textWatcher)
        edit_text.hint = hintText?:""
        color_chooser.visibility = if (changeColorEnabled) View.VISIBLE else View.GONE
    }

    private fun showKeyboard() {
        edit_text.requestFocus()
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(edit_text, 1)
        // Forces checkKeyboardVisibility to re-measure content_view on the next layout with the
        // keyboard shown.
        originalContentHeight = 0
        // After a 500 ms delay, onFontPanelReady runs on the UI thread and puts the layout back
        // into keyboard mode.
        Task.delay(500).continueWith({ onFontPanelReady(this,it) }, Task.UI_THREAD_EXECUTOR)
    }

    private fun hideKeyboard() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(edit_text.windowToken, 0)
    }

    private fun showFontPanel() {
        view_text.isSelected = true
        (content_view.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = 0f
            it.height = originalContentHeight
        }
        (bottom_layout.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = 1f
        }
        hideKeyboard()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        recycler_font.visibility = View.VISIBLE
    }

    /**
     * Only the index and typeface change here. The parcel picks up fontFaceId when buildTextInfo
     * runs.
     */
    override fun onFontSelect(typeface: Typeface, index: Int) {
        fontFaceId = index
        edit_text.setTypeface(typeface)
    }

    override fun onColorSelect(color: Int) {
        edit_text.setColor(color)
    }

    private fun setupFontList() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_font.layoutManager = layoutManager
        fontAdapter = FontAdapter()
        val fontNames = resources.getStringArray(R.array.fontName)
        fontAdapter?.setData(fontNames.toList() as ArrayList<String>)
        fontAdapter?.setFontTypeFaceSelectListener(this)
        fontAdapter?.selectedPosition = fontFaceId
        recycler_font.adapter = fontAdapter
    }


    private fun setupColorList() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycler_color.layoutManager = layoutManager
        recycler_color.addItemDecoration(SpacingItemDecoration(this))
        colorAdapter = ColorAdapter()
        val colorRes = resources.getIntArray(R.array.font_txt_color)
        colorAdapter?.setData(colorRes.toList() as ArrayList<Int>)
        colorAdapter?.setFontColorSelectListener(this)
        colorAdapter?.selectColor(edit_text.getCurrentColor())
        recycler_color.adapter = colorAdapter
    }

    /**
     * Argument order is text, colour, background flag, font index, matching the fields that
     * applyTextInfo reads back.
     */
    private fun buildTextInfo(): ItemParcel {
        return ItemParcel(
            edit_text.text.toString(),edit_text.getCurrentColor()
            ,edit_text.isBackgroundVisible(), fontFaceId)
    }

    private fun hideFontPanel() {
        view_text.isSelected = false
        (content_view.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = 1f
        }
        (bottom_layout.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = 0f
        }
        recycler_font.visibility = View.GONE
        // ADJUST_RESIZE lets the window shrink again so that the keyboard pushes the content up.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


    private fun registerKeyboardListener() {
        // Runs on every layout pass of the container, which is how keyboard open and close events
        // are detected.
        ll_container.viewTreeObserver.addOnGlobalLayoutListener { checkKeyboardVisibility(this) }
    }

    private fun hideKeyboardOnly() {
        hideKeyboard()
    }

    private fun bindClicks() {
        img_close.setOnClickListener(this)
        img_save.setOnClickListener(this)
        edit_text.setOnClickListener(this)
        view_keyboard.setOnClickListener(this)
        view_text.setOnClickListener(this)
        color_type.setOnCheckedChangeListener(this)
    }


    /**
     * Performs the same layout reset as hideFontPanel, except that view_text's selected state is
     * left to checkKeyboardVisibility. The task argument is unused.
     */
    private fun onFontPanelReady(activity: TextEditorActivity, task: Task<*>) {
        (activity.content_view.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = 1f
        }
        (activity.bottom_layout.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = 0f
        }
        activity.recycler_font.visibility = View.GONE
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return
    }


    private fun checkKeyboardVisibility(activity: TextEditorActivity) {
        if (activity.ll_container != null) {
            // The keyboard counts as shown when the root view is more than 200dp taller than the container.
            val diff = activity.ll_container.rootView.height - activity.ll_container.height
            if (diff > DisplayUtils.dpToPx(activity, 200f)){
                // Measures only once per showKeyboard. Later layouts while the keyboard stays open
                // keep the first height.
                if (activity.originalContentHeight == 0) {
                    activity.originalContentHeight = activity.content_view.height
                }
                activity.view_keyboard.isSelected = true
                // With the keyboard shown, the font-panel button is deselected so that the two
                // buttons never both appear active.
                activity.view_text.isSelected = false
            } else {
                activity.view_keyboard.isSelected = false
            }
        }
    }


    private fun getMaxLength(activity: TextEditorActivity):Int{
        return activity.maxTextLength
    }

    private fun saveAndFinish() {
        val text = edit_text.text
        val lastInput = edit_text.text
        // Both checks read the same editable. Text that is empty or only whitespace cancels
        // instead of saving.
        if (TextUtils.isEmpty(lastInput?.trim()) || TextUtils.isEmpty(text.toString())){
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        if (textInfo != null) {
            // If the rebuilt parcel equals the launch parcel under ItemParcel's equality, nothing
            // changed, so the activity returns RESULT_CANCELED.
            if (textInfo == buildTextInfo()) {
                setResult(Activity.RESULT_CANCELED)
                finish()
                return
            }
        }
        // The parcel and the bitmap rendered by BackgroundedEditText are passed through the
        // ImageHolder singleton. The intent itself carries only is_new.
        ImageHolder.INSTANCE.setItem(buildTextInfo())
        ImageHolder.INSTANCE.setBitmap(edit_text.toBitmap())
        val intent = Intent()
        intent.putExtra("is_new", isNew)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private  val textWatcher:TextWatcher =  object :TextWatcher{
        override fun afterTextChanged(editable: Editable) {
            // Trims any overflow back to the limit. For example, with a limit of 1000, pasting to
            // 1003 characters deletes characters 1000 to 1003. At exactly 1000 characters the
            // toast still shows and nothing is deleted.
            if (editable.length >= getMaxLength(this@TextEditorActivity)){
                ToastUtils.show(this@TextEditorActivity,
                    getString(R.string.square_report_edit_count, getMaxLength(this@TextEditorActivity)), 0)
                editable.delete(getMaxLength(this@TextEditorActivity),editable.length)
            }
        }

        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {

        }

    }

    /**
     * The color_type switch turns the text background on or off. buildTextInfo then reads that
     * state back as the parcel's isSelected flag.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView?.id == R.id.color_type){
            edit_text.setBackgroundVisible(isChecked)
        }
    }

}
