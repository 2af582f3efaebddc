package app.vip.equity.presenter;

import com.filter.camera.lite.utils.VipOrder;

import app.camera.core.StringDecoder;
import app.net.http.client.codec.PagedList;
import app.camera.VipRepository;

import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u92eu92eu92eu947u930_2;
import u930u945u947.u92fu948u92e_2;
import u930u945u947.u930u947u92eu93eu93eu92fu930u948u915.u92eu92eu945u948u92eu92fu92fu92f_2;
import u930u945u947.u930u947u92eu93eu93eu92fu930u948u915.u935u92eu93eu948u915u92e.u930u915u92eu915u948.u930u935_2;
import u930u945u947.u930u947u92eu93eu93eu92fu930u948u915.u935u92eu93eu948u915u92e.u930u915u92eu915u948.u935u92eu947_2;
import u930u945u947.u935u92eu93eu948u915u92e_2;

import u930u948u92eu92eu948u948u915u948.u930u915u92eu915u948.u935u92eu930u930u945u93eu948u92eu915;

@u935u92eu947_2(c = "com.bramerel.edit.free.vip.presenter.VipNotesPresenter$loadOrderList$1$data$1", f = "VipNotesPresenter.kt", l = {}, m = "invokeSuspend")
public final class FetchOrdersCoroutine extends u930u935_2 implements u92eu92eu92eu947u930_2<u935u92eu930u930u945u93eu948u92eu915, u92eu92eu945u948u92eu92fu92fu92f_2<? super PagedList<VipOrder>>, Object> {
    public int label;
    public final VipNotesPresenter this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        u930u945u947.u930u947u92eu93eu93eu92fu930u948u915.u930u92eu92eu945u948u930.u92eu915u945u915u915.मकॅकक();
        // The body never suspends, so label 0 is the only valid state. Reaching any other value
        // throws.
        if (this.label == 0) {
            u935u92eu93eu948u915u92e_2.कममेॅम(result);
            // The page is read when this runs, after LoadOrderListCoroutine has already reset or
            // advanced it. With page 3 and size 10 it asks for the third batch of ten orders. A
            // refresh always asks for page 1.
            return VipRepository.INSTANCE.fetchOrders(VipNotesPresenter.getPage(this.this$0), 10);
        }
        throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
    }

    public FetchOrdersCoroutine(VipNotesPresenter presenter, u92eu92eu945u948u92eu92fu92fu92f_2<? super FetchOrdersCoroutine> continuation) {
        super(2, (u92eu92eu945u948u92eu92fu92fu92f_2) continuation);
        this.this$0 = presenter;
    }

    @Override
    public final u92eu92eu945u948u92eu92fu92fu92f_2<u92fu948u92e_2> create(Object value, u92eu92eu945u948u92eu92fu92fu92f_2<?> completion) {
        // A new instance is built per start so that label begins at 0 and the same presenter is
        // used.
        return (u92eu92eu945u948u92eu92fu92fu92f_2<u92fu948u92e_2>) (u92eu92eu945u948u92eu92fu92fu92f_2) new FetchOrdersCoroutine(this.this$0, (u92eu92eu945u948u92eu92fu92fu92f_2) completion);
    }

    @Override
    public final Object invoke(u935u92eu930u930u945u93eu948u92eu915 p1, u92eu92eu945u948u92eu92fu92fu92f_2<? super PagedList<VipOrder>> continuation) {
        return ((FetchOrdersCoroutine) (Object) create(p1, continuation)).invokeSuspend(u92fu948u92e_2.रकमकै);
    }
}
