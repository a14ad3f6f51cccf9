package callback;

/**
 * Told by a request task how its request ended: onSuccess for any reply from the server, onFailure
 * when the request or the reading of its reply failed.
 */
public interface TaskCallback {

	void onSuccess();

	void onFailure();
}
