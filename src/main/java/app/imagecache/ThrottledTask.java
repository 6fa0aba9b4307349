/*
 * Wraps an action so it runs only if no newer request for the same token is queued in
 * ImageLoader.pendingTasks.
 */
package app.imagecache;

/**
 * 节流任务包装器，在实际执行前检查序列号有效性
 */
public final class ThrottledTask implements Runnable {
    public final long token;
    public final int generation;
    public final Runnable action;

    public ThrottledTask(long token, int generation, Runnable action) {
        this.token = token;
        this.generation = generation;
        this.action = action;
    }

    @Override
    public final void run() {
        synchronized (ImageLoader.lock) {
            // 检查此 token 是否已有更新的请求排队
            ImageLoader.LoadTask existing = ImageLoader.pendingTasks.get(token);
            int currentGen = (existing != null) ? existing.requestId : 0;
            // Example: generation 5 with a queued requestId of 5 removes the entry and runs;
            // generation 3 against 5 is dropped. The check and the action both run while holding
            // ImageLoader.lock.
            if (generation >= currentGen) {
                // 当前是最新请求，移除排队条目
                ImageLoader.cancelPending(token);
            }
            // currentGen == 0 表示无排队条目，直接执行
            if (currentGen == 0 || generation >= currentGen) {
                action.run();
            }
        }
    }
}
