/*
 * Thread factory that hands every runnable unchanged to MessagingServiceImpl.b to create the
 * thread.
 */
package unnamed;

import com.applovin.impl.communicator.MessagingServiceImpl;

import java.util.concurrent.ThreadFactory;

public final class MessagingThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable threadF) {
        return MessagingServiceImpl.b(threadF);
    }
}
