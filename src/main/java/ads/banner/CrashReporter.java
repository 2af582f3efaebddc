package ads.banner;

import android.os.Looper;
import android.util.Printer;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;

import app.camera.core.StringDecoder;
import app.crash.core.CrashBase;
import app.crash.core.CrashReport;

// 定义一个名为CrashReporter的类，继承自CrashBase类，并实现Printer接口
public class CrashReporter extends CrashBase implements Printer {

    // 定义一个ArrayList，用于存储最近的日志信息
    public static final ArrayList<String> recentLogs = new ArrayList<>();

    // 定义一个方法，用于构建线程转储
    public static byte[] buildThreadDump(Map<Thread, StackTraceElement[]> allStackTraces) throws IOException {
        // 创建ByteArrayOutputStream和BufferedWriter对象
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(bytes));
        // 遍历所有线程和它们的堆栈跟踪
        for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
            Thread thread = entry.getKey();
            writer.write(StringDecoder.decode("") + thread.getId() + StringDecoder.decode("") + thread.getName() + "\n");
            StackTraceElement[] stackTraceElements = entry.getValue();
            for (StackTraceElement element : stackTraceElements) {
                writer.write(" " + element + "\n");
            }
        }
        // 先刷新缓冲区，再将ByteArrayOutputStream转换为byte数组，并关闭BufferedWriter
        writer.flush();
        final byte[] byteArray = bytes.toByteArray();
        writer.close();
        // 返回byte数组
        return byteArray;
    }

    // 实现Printer接口的println方法
    @Override
    public void println(final String line) {
        synchronized (recentLogs) {
            // 将日志信息添加到recentLogs中
            recentLogs.add(System.currentTimeMillis() + " " + line);
            // 如果recentLogs的长度大于10，则移除缓冲区的第一个元素
            if (recentLogs.size() > 10) {
                recentLogs.remove(0);
            }
        }
    }

    // 实现CrashBase类的onCrash方法
    @Override
    public void onCrash(CrashReport report, Thread thread, Throwable ex) {
        // 将Looper的MessageLogging设置为null
        Looper.getMainLooper().setMessageLogging(null);
        // 获取ReportFields对象
        CrashReport.ReportFields fields = report.getReportFields();

        // 构建日志信息
        StringBuilder builder = new StringBuilder();
        synchronized (recentLogs) {
            for (String log : recentLogs) {
                builder.append(log).append("\n");
            }
        }
        fields.put(StringDecoder.decode(""), builder.toString());
        try {
            // 获取所有线程的堆栈跟踪信息
            final Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            fields.putCount(StringDecoder.decode(""), String.valueOf(allStackTraces.size()));
            final byte[] bytes = buildThreadDump(allStackTraces);
            fields.putBytes(StringDecoder.decode(""), bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
