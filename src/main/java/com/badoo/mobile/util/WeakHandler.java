package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * a handler for delayed tasks. The posted messages hold only weak references to the tasks.
 */
public class WeakHandler {

	/**
	 * One lock shared by the head and every node, so list changes from any thread are serialized.
	 */
	private Lock lock = new ReentrantLock();

	/**
	 * A sentinel with no runnable. Every linked node, and so its runnable, is strongly reachable
	 * from here until it runs or this object is collected.
	 */
	final TaskNode head = new TaskNode(lock, null);

	private final Handler.Callback callback = null;

	private final CallbackHandler handler = new CallbackHandler();

	/**
	 * Causes the Runnable to be added to the message queue,
	 * to be run after the specified amount of time elapses.
	 * The runnable will be run on the thread to which this handler
	 * is attached.
	 *
	 * @param runnable action to execute
	 * @param delayMillis The delay (in milliseconds) until the Runnable
	 *        will be executed.
	 *
	 * @return true if the Runnable was successfully placed in to the
	 *         message queue.
	 */
	public final boolean postDelayed(Runnable runnable, long delayMillis)
	{
		// The Handler holds only the ScheduledTask, whose references are weak. The runnable stays
		// alive only through the node list.
		return handler.postDelayed(enqueue(runnable), delayMillis);
	}

	/**
	 * Removes pending posts of callbacks and sent messages whose obj is token; a null token
	 * removes them all and drops their runnables.
	 */
	public final void removeCallbacksAndMessages(Object token) {
		handler.removeCallbacksAndMessages(token);
		if (token == null) {
			lock.lock();
			try {
				head.next = null;
			} finally {
				lock.unlock();
			}
		}
	}

	@NonNull
	private ScheduledTask enqueue(@NonNull Runnable runnable) {
		// @NonNull is not checked at runtime, so null is rejected here.
		if (runnable == null) throw new NullPointerException("Runnable can't be null");
		TaskNode node = new TaskNode(lock, runnable);
		head.insertAfter(node);
		return node.handle;
	}

	/**
	 * An internal node of a doubly linked list.
	 */
	static class TaskNode {
		/**
		 * Neighbour elements of a doubly linked list.
		 */
		@Nullable
		TaskNode prev, next;

		/**
		 * A reference to executed object.
		 */
		@NonNull
		final Runnable runnable;

		/**
		 * Its immutable. It is an instance of an overloaded {@link Runnable}
		 * which would remove the node from the linked list before
		 * executing {@link Runnable#run()} method on {@link #runnable}.
		 */
		@NonNull
		final ScheduledTask handle;

		/**
		 * A lock shared by the nodes of the list, passed from the outside.
		 */
		@NonNull
		Lock lock;

		/**
		 * creates a doubly linked list node
		 * @param lock shared lock
		 * @param runnable an internal runnable
		 */
		public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
			this.runnable = runnable;
			this.lock = lock;
			// The handle refers back weakly. Once this handler object is unreachable, the queued
			// message keeps nothing alive and runs nothing.
			this.handle = new ScheduledTask(new WeakReference<Runnable>(runnable), new WeakReference<TaskNode>(this));
		}

		/**
		 * Unlinks node from the linked list
		 */
		public ScheduledTask unlink() {
			lock.lock();
			try {
				if (prev != null) {
					prev.next = next;
				}
				if (next != null) {
					next.prev = prev;
				}
				// Clearing both links makes a second unlink a no-op.
				prev = next = null;
			} finally {
				lock.unlock();
			}
			return handle;
		}

		public void insertAfter(@NonNull TaskNode node) {

			lock.lock();
			try {

				// New nodes go right after the head. List order has no effect on run order, which
				// the Handler sets by delay.
				if (next != null) {
					next.prev = node;
				}

				node.next = next;
				next = node;

				node.prev = this;
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * an unlinking proxy
	 */
	static class ScheduledTask implements Runnable {

		private final WeakReference<Runnable> runnableRef;
		private final WeakReference<TaskNode> nodeRef;

		ScheduledTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> taskRef) {
			this.runnableRef = runnableRef;
			this.nodeRef = taskRef;
		}

		@Override
		public void run() {
			//aquire refs
			Runnable runnable = runnableRef.get();
			TaskNode taskRef = nodeRef.get();

			// unlink
			if (taskRef != null) {
				// Unlinking first drops the node even if the runnable throws.
				taskRef.unlink();
			}

			// Null if the runnable was collected. The task is then skipped silently.
			if (runnable != null) {
				runnable.run();
			}
		}
	}

	/**
	 * a handler that forwards messages to an optional callback.
	 */
	private static class CallbackHandler extends Handler {
		private final WeakReference<Handler.Callback> callbackRef = null;

		/**
		 * Messages from postDelayed carry a Runnable, which Handler runs directly without calling
		 * this method.
		 */
		@Override
		public void handleMessage(@NonNull Message msg) {
			if (callbackRef != null) {
				Callback callback = callbackRef.get();
				if (callback != null) {
					callback.handleMessage(msg);
				}
			}
		}
	}
}
