package ai.zalo.kiki.core.data.network.websocketClient

const val DEFAULT_WEBSOCKET_RESPONSE_TIMEOUT = 7000L
const val DNS_INFO = "domain_ip_from_dns"
/**
 * 1000 is the WebSocket normal-closure status code.
 */
val SOCKET_NORMAL_CLOSE = 1000 to "Bye"
val WEBSOCKET_RESPONSE_TIMEOUT = "WEBSOCKET_RESPONSE_TIMEOUT"
val WEBSOCKET_CLOSED = "WEBSOCKET_CLOSED"
val DEFAULT_OPEN_CONNECTION_TIMEOUT = 5000L
