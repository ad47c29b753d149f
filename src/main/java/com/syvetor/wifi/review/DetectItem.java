package com.syvetor.wifi.review;

/**
 * One row of a step-by-step check list: text, a status from DetectStatus, and the runnable that
 * animates the row.
 */
public class DetectItem {

    /**
     * When true, the adapter shows the status icon and attaches a task; other rows are skipped in
     * the chain.
     */
    public boolean showProgress;
    private String content;
    private int status;
    /**
     * Set by DetectListAdapter when the row is bound; null until then.
     */
    private Runnable task;

    public DetectItem() {
    }

    public DetectItem(String content, int status) {
        this.content = content;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Runnable getTask() {
        return task;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    interface DetectStatus {
        int STATUS_NONE = 0;
        int STATUS_RUNNING = 1;
        int STATUS_DONE = 2;
        int STATUS_FAILED = 3;
    }
}
