package by.peltelin.crypto.avcj.bake;

public class IllegalMesssageException extends Exception {

	public IllegalMesssageException(String message) {
		super(message);
	}
}
