package app.report.model2;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;

import app.net.parser.ResponseParser;
import app.camera.core.StringDecoder;
import app.schema.RecordView;
import app.schema.RootTable;

public class ResultParser extends ResponseParser {
    public final UploadTask uploadTask;

    public ResultParser(Context context, UploadTask uploadTask) {
        super(context);
        this.uploadTask = uploadTask;
    }

    @Override
    public Object parse(ByteBuffer wrap) {
        return parseResult(wrap);
    }
    
    public Boolean parseResult(ByteBuffer wrap) {
        RootTable resultContainer = RootTable.fromBuffer(wrap);
        int code = resultContainer.getCode();

        if (code == 12) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (code == 0 && resultContainer.getType() == 1) {
            RecordView result = new RecordView();
            final Object response = resultContainer.getUnion(result);
            if (response != null) {
                
                final boolean success = result.isSuccess();
                result.getMessage();
                result.isRetryable();
                result.getUrl();
                result.isForced();
                result.getRetryCount();
    
                if (success) {
                    uploadTask.prepare();
                }
    
                return success;    
            }
        }

        return false;
    }
}
