package stubs;

/**
 * Part of the stand-in server (see StubServer): requests not yet served.
 */
class MainRequests {

	static void register(StubServer server) {
	}
}
