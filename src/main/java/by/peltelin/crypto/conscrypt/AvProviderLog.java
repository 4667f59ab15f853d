package by.peltelin.crypto.conscrypt;

/**
 * Класс отвечает за вывод отладочной инфы по работе с токенами напрямую.
 */
public final class AvProviderLog {

	/**
	 * Интерфейс оповещения о новой запси в логе
	 */
	public interface LogListener {

		/**
		 * Внимание! Событие вызывается на том же потоке, где произошла запись
		 * в лог, так что надо помнить что время выполнения этого метода влияет
		 * на время выполнения самого кода! Например, чтоб вывести запись
		 * лога в консоль, то метод можно реализовать так: { synchronized
		 * (System.out) { System.out.println(msg); } }
		 * 
		 * @param msg
		 *            - отладочное сообщение
		 * @param err
		 *            - эксепшн, если значений не равно null.
		 */
		public void onLog(String msg, Throwable err);
	}

	/**
	 * Текущий инстенц.
	 */
	private static AvProviderLog instance;

	/**
	 * Получает текущий инстенц.
	 */
	public static AvProviderLog getInstance() {
		// The check is not synchronized, so two threads calling this at the same time may each
		// create an instance.
		if (instance == null) {
			instance = new AvProviderLog();
		}
		return instance;
	}

	private LogListener[] rgList = null;

	private AvProviderLog() {
	}

	/**
	 * Returns a copy one slot longer. The new last slot is left null for the caller to fill; for
	 * example, a length of 2 becomes 3.
	 */
	private LogListener[] increase(LogListener[] ray) {
		if (ray == null) {
			return new LogListener[1];
		}
		LogListener[] result = new LogListener[ray.length + 1];
		for (int i = 0; i < ray.length; i++) {
			result[i] = ray[i];
		}
		return result;
	}

	/**
	 * Добавляет слушателя.
	 */
	public synchronized void addListener(LogListener listener) {
		LogListener[] listeners = increase(rgList);
		listeners[listeners.length - 1] = listener;
		// The array is swapped in only after it is filled, so a listener never sees a null slot.
		rgList = listeners;
	}

	/**
	 * Listeners run on the caller's thread while this lock is held, so a slow listener blocks
	 * every other log call.
	 */
	public synchronized void debug(String msg, Throwable err) {
		if (rgList == null) {
			return;
		}
		for (LogListener l : rgList) {
			l.onLog(msg, err);
		}
	}

	public void debug(String msg) {
		debug(msg, null);
	}
}
