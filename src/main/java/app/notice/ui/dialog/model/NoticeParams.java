package app.notice.ui.dialog.model;

/**
 * The result page's statistics params as the fusion trick card fills them (AdRequest.load): the
 * editor's NoticeParams with the card's own fields, so ImageEncoder.launchEditor takes it as is.
 */
public class NoticeParams extends app.data.model.entity.notice.NoticeParams {
    public String content;
    public String iconUrl;
    public boolean showClose;
    public String buttonText;
    public int style;
}
