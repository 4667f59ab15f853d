package by.peltelin.fiscal.hidapi.shared;

public interface BackendFactory {

	Backend createBackend();
}
