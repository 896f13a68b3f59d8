/*
 * Runnable that drains the billing manager's callback queue; attach adds this task to the
 * activity's update tasks.
 */
package com.welletec.android.library;

class BillingManager$1
        implements Runnable {
    final BillingManager owner;

    BillingManager$1(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.drainQueue();
    }
}
