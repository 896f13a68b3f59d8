/*
 * Merges repeated issue() calls into one Action run. Only the first issue() after a reset posts a
 * message, and DebounceHandler clears the flag just before it calls Action.
 */
package com.welletec.android.library;

public abstract class DebouncedAction {

    private boolean mIssued;
    private DebounceHandler mHandler;

   public DebouncedAction() {
      this.mIssued = false;
      this.mHandler = new DebounceHandler(this);
   }

    final synchronized void reset() {
        mIssued = false;
    }

    public abstract void Action();

    public synchronized void issue() {
        if (!mIssued) {
            mHandler.sendEmptyMessage(1);
        }
        mIssued = true;
    }


}
