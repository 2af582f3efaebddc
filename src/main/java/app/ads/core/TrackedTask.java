package app.ads.core;

/**
 * 轻量级任务基类
 *
 * 提供简单的完成状态追踪机制。
 *
 */
public abstract class TrackedTask implements Runnable {

    /**
     * 是否已执行完毕
     */
    public boolean finished;

    public TrackedTask(String name) {
    }

    /**
     * 执行任务，并标记为已完成。
     */
    @Override
    public void run() {
        finished = true;
    }

    /**
     * 查询任务是否已完成
     *
     * @return {@code true} 表示已执行完毕，{@code false} 表示尚未执行完成
     */
    public boolean isFinished() {
        return finished;
    }
}
