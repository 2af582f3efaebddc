/*
 * Pairs an integer type tag with an untyped payload so feed entries of different kinds share one
 * holder; the PromotionInfo constructor delegates to the general one.
 */
package app.sticker.feed;

import app.promotion.PromotionInfo;

public final class FeedBean {

    public int type ;
    /**
     * Payload may be any object or null, and only type tells which kind it is.
     */
    public Object data;

    public final int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "FeedBean(type=" + this.type + ", data=" + this.data + ")";
    }

    public final void setData(Object obj) {
        this.data = obj;
    }

    public final Object getData() {
        return this.data;
    }

    public FeedBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    // Promotion entries use feed type 1536.
    public FeedBean(PromotionInfo promotionInfo) {
        this(1536, promotionInfo);
    }
}
