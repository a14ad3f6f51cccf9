package stubs;

/**
 * Part of the stand-in server (see StubServer): requests not yet served.
 */
class MallRequests {

	static void register(StubServer server) {
	}
}
