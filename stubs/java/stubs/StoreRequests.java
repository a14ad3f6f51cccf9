package stubs;

/**
 * Part of the stand-in server (see StubServer): requests not yet served.
 */
class StoreRequests {

	static void register(StubServer server) {
	}
}
