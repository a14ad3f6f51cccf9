package stubs;

/**
 * Part of the stand-in server (see StubServer): requests not yet served.
 */
class PanicRequests {

	static void register(StubServer server) {
	}
}
