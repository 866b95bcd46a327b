/*
 * Runnable holding a processor, a start token and parameters; when run, it calls q with the token
 * and parameters on the object returned by the processor's o().
 */
package app.work.tasks;

import androidx.work.WorkerParameters;
import androidx.work.impl.f0_2;
import androidx.work.impl.v_2;

public class StartWorkRunnable implements Runnable {
    private f0_2 processor;
    private v_2 startToken;
    private WorkerParameters.a_2 params;

    public StartWorkRunnable(f0_2 processor, v_2 startToken, WorkerParameters.a_2 params) {
        this.processor = processor;
        this.startToken = startToken;
        this.params = params;
    }

    public void run() {
        processor.o().q(startToken, params);
    }
}
