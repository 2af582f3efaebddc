package app.sync;

public abstract class TaskSpec {


    /**
     * 任务类型
     */
    public abstract int getType();

    /**
     * 当前任务处理的任务数据文件的名称，由实现类自行指定
     */
    public abstract String getFileName();

    public abstract String getThreadName();
}
