package by.peltelin.crypto.avcj.bake;

public class IncorrectPinException extends Exception {

	public IncorrectPinException(String message) {
		super(message);
	}
}
