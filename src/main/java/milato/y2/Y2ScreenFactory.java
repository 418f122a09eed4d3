/*
 * Sends JSON requests to controllers through a UDP datagram client and routes the JSON replies to
 * callbacks, one per function. Each public request method wraps an input object in a Y2Request,
 * serializes it with Gson and sends the UTF-8 bytes through client, so start must run before any
 * of them. Incoming frames reach dispatch through the call-in registered in start. dispatch reads
 * the function name, then looks up both the listener stored by a listen method and the proxy that
 * knows that function's output type, and runs the proxy on a new thread. The class is also the
 * client's MessageManager: it maps every frame to command "1" and hands encoding and decoding to
 * Y2UdpCodec.
 */
package milato.y2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import milato.y2.common.Y2UdpCodec;
import milato.y2.message.Y2Request;
import milato.y2.message.Y2Response;
import milato.y2.message.net.QueryWifiStatusInput;
import milato.y2.message.net.QueryWifiStatusOutput;
import milato.y2.message.net.RestartNetworkInput;
import milato.y2.message.net.RestartNetworkOutput;
import milato.y2.message.net.SearchControllerInput;
import milato.y2.message.net.SearchControllerOutput;
import milato.y2.message.net.SetApPropertyInput;
import milato.y2.message.net.SetNetworkOptionInput;
import milato.y2.message.net.WifiConnectInput;
import milato.y2.message.net.WifiConnectOutput;
import milato.y2.message.net.WifiDisconnectInput;

import uia.comm.DatagramClient;
import uia.comm.DatagramDataController;
import uia.comm.MessageCallIn;
import uia.comm.MessageManager;
import uia.comm.protocol.ng.NGProtocol;

public class Y2ScreenFactory implements MessageManager {
	/**
	 * These are the keys for both handlers and handlersProxy. They are lowercase because dispatch
	 * lowercases the incoming function name before the lookup, so a key with capitals here would
	 * never match.
	 */
	private static final String SEARCH_CONTROLLER = "searchcontroller";
	private static final String SET_NETWORK_OPTION = "setnetworkoption";
	private static final String RESTART_NETWORK = "restartnetwork";
	private static final String WIFI_CONNECT = "wificonnect";
	private static final String QUERY_WIFI_STATUS = "querywifistatus";
	private static final String WIFI_DISCONNECT = "wifidisconnect";
	private static final String SET_AP_PROPERTY = "setapproperty";
	
	/**
	 * Generic type that dispatch uses for a first, untyped parse, only to read the function name;
	 * the typed parse happens later in a proxy.
	 */
	private Type mapType;
	private String localAddress;
	/**
	 * Passed to Y2UdpCodec.encode for every outgoing frame; set by start from the broadcast port.
	 */
	private boolean enc;
	private Gson gson;
	
	// Response handle
	private TreeMap<String, Y2ScreenFactory.ResponseHandler<?>> handlers;
	
	/**
	 * Filled once in the constructor with one entry per function key. A reply is delivered only
	 * when both this map and handlers hold its key.
	 */
	private TreeMap<String, ResponseHandlerProxy> handlersProxy;
	
	/**
	 * Null until start and again after stop; every request method dereferences it, so calling one
	 * outside that window throws NullPointerException.
	 */
	private DatagramClient client;
	
	/**
	 * Create Y2ScreenFactory
	 * @param localAddress local address string like '192.168.1.100'
	 */
	public Y2ScreenFactory(String localAddress) {
		// Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
		// names.
		this.gson = new GsonBuilder().setLenient().create();
		this.localAddress = localAddress;
		
		// The anonymous TypeToken subclass keeps the full generic type, so Gson builds the nested
		// output as a Map instead of losing the type argument.
		this.mapType = new TypeToken<Y2Response<Map<String,Object>>>(){}.getType();
		
		this.handlers = new TreeMap<String, Y2ScreenFactory.ResponseHandler<?>>();
		this.handlersProxy=new TreeMap<String, ResponseHandlerProxy>();
		
		// The unchecked cast holds because listenSearchControllers only stores a
		// ResponseHandler<SearchControllerOutput> under this key; a mismatch would show up as a
		// ClassCastException that the dispatch thread swallows.
		handlersProxy.put(SEARCH_CONTROLLER, new ResponseHandlerProxy() {
			@SuppressWarnings("unchecked")
			@Override
			public void run(String name, String json, ResponseHandler<?> handler) {
				handleSearchControllers(name, json, (ResponseHandler<SearchControllerOutput>)handler);
			}
		});
		handlersProxy.put(SET_NETWORK_OPTION, new ResponseHandlerProxy() {
			@SuppressWarnings("unchecked")
			@Override
			public void run(String name, String json, ResponseHandler<?> handler) {
				// This proxy's handler always receives null as output; see handleSetNetworkOption.
				handleSetNetworkOption(name, json, (ResponseHandler<Object>) handler);
			}
		});
		
		handlersProxy.put(RESTART_NETWORK, new ResponseHandlerProxy() {
			@SuppressWarnings("unchecked")
			@Override
			public void run(String name, String json, ResponseHandler<?> handler) {
				handleRestartNetwork(name, json, (ResponseHandler<RestartNetworkOutput>) handler);
			}
		});
		handlersProxy.put(WIFI_CONNECT, new ResponseHandlerProxy() {
			@SuppressWarnings("unchecked")
			@Override
			public void run(String name, String json, ResponseHandler<?> handler) {
				handleWifiConnect(name, json, (ResponseHandler<WifiConnectOutput>) handler);
			}
		});
		handlersProxy.put(QUERY_WIFI_STATUS, new ResponseHandlerProxy() {
			@SuppressWarnings("unchecked")
			@Override
			public void run(String name, String json, ResponseHandler<?> handler) {
				handleQueryWifiStatus(name, json, (ResponseHandler<QueryWifiStatusOutput>) handler);
			}
		});
		handlersProxy.put(WIFI_DISCONNECT, new ResponseHandlerProxy() {
			@SuppressWarnings("unchecked")
			@Override
			public void run(String name, String json, ResponseHandler<?> handler) {
				handleWifiDisconnect(name, json, (ResponseHandler<Object>) handler);
			}
		});
		handlersProxy.put(SET_AP_PROPERTY, new ResponseHandlerProxy() {
			@SuppressWarnings("unchecked")
			@Override
			public void run(String name, String json, ResponseHandler<?> handler) {
				handleSetApProperty(name, json, (ResponseHandler<Object>) handler);
			}
		});
	}
	
	/**
	 * response call 
	 * @param rh response handler
	 */
	public void listenSearchControllers(Y2ScreenFactory.ResponseHandler<SearchControllerOutput> rh) {
		// put replaces any earlier listener for this key, so only the most recent one is called.
		this.handlers.put(SEARCH_CONTROLLER, rh);
	}
	
	/**
	 * response call 
	 * @param rh response handler
	 */
	public void listenNetworkOption(Y2ScreenFactory.ResponseHandler<Object> rh) {
		this.handlers.put(SET_NETWORK_OPTION, rh);
	}

	/**
	 * response call 
	 * @param rh response handler
	 */
	public void listenRestartNetwork(Y2ScreenFactory.ResponseHandler<RestartNetworkOutput> rh) {
		this.handlers.put(RESTART_NETWORK, rh);
	}

	/**
	 * response call 
	 * @param rh response handler
	 */
	public void listenConnectWifi(Y2ScreenFactory.ResponseHandler<WifiConnectOutput> rh) {
		this.handlers.put(WIFI_CONNECT, rh);
	}

	/**
	 * response call 
	 * @param rh response handler
	 */
	public void listenWifiStatus(Y2ScreenFactory.ResponseHandler<QueryWifiStatusOutput> rh) {
		this.handlers.put(QUERY_WIFI_STATUS, rh);
	}

	/**
	 * response call 
	 * @param rh response handler
	 */
	public void listenDisconnectWifi(Y2ScreenFactory.ResponseHandler<Object> rh) {
		this.handlers.put(WIFI_DISCONNECT, rh);
	}

	/**
	 * response call 
	 * @param rh response handler
	 */
	public void listenApProperties(Y2ScreenFactory.ResponseHandler<Object> rh) {
		this.handlers.put(SET_AP_PROPERTY, rh);
	}

	
	/**
	 * Search controllers
	 * @throws SocketException
	 */
	public void searchControllers() throws SocketException {
		Y2Request req=new Y2Request(new SearchControllerInput());
		String json=gson.toJson(req);
		client.send(json.getBytes(StandardCharsets.UTF_8));
	}
	
	
	/**
	 * Set network options for controller
	 * @param input
	 * @throws SocketException
	 */
	public void updateNetworkOption(SetNetworkOptionInput input) throws SocketException {
		Y2Request req=new Y2Request(input);
		String json=gson.toJson(req);
		client.send(json.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Restart controller's network
	 * @throws SocketException
	 */
	public void restartNetwork() throws SocketException {
		Y2Request req=new Y2Request(new RestartNetworkInput());
		String json=gson.toJson(req);
		client.send(json.getBytes(StandardCharsets.UTF_8));
	}

	
	/**
	 * Connect controller's wifi
	 * @param ssid ssid
	 * @param password password
	 * @throws SocketException
	 */
	public void conectWifi(String ssid, String password) throws SocketException {
		// The password goes into the psk field of the request.
		WifiConnectInput input=new WifiConnectInput();
		input.setSsid(ssid);
		input.setPsk(password);
		
		Y2Request req=new Y2Request(input);
		String json=gson.toJson(req);
		client.send(json.getBytes(StandardCharsets.UTF_8));
	}

	
	/**
	 * Query controller's wifi status
	 * @throws SocketException
	 */
	public void queryWifiStatus() throws SocketException {
		Y2Request req=new Y2Request(new QueryWifiStatusInput());
		String json=gson.toJson(req);
		client.send(json.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * disconnect controller's wifi
	 * @throws SocketException
	 */
	public void disconectWifi() throws SocketException {
		Y2Request req=new Y2Request(new WifiDisconnectInput());
		String json=gson.toJson(req);
		client.send(json.getBytes(StandardCharsets.UTF_8));
	}

	
	/**
	 * udpate controller ap properties
	 * @param ssid ssid
	 * @param password password
	 * @param apAddress ap address string like '192.168.1.100'
	 * @throws SocketException
	 */
	public void updateApProperties(String ssid, String password, String apAddress) throws SocketException {
		SetApPropertyInput input=new SetApPropertyInput();
		input.setSsid(ssid);
		input.setPassword(password);
		// apAddress is sent as given, with no format check here.
		input.setApIpAddress(apAddress);
		
		Y2Request req=new Y2Request(input);
		String json=gson.toJson(req);
		client.send(json.getBytes(StandardCharsets.UTF_8));
	}

	
	/**
	 * start 
	 */
	public void start() {
		// Defaults to local port 10003 and broadcast port 10002, which makes enc true in start.
		start(10003,10002);
	}
	
	/**
	 * start
	 * @param localPort local port
	 */
	public void start(int localPort) {
		start(localPort,10002);
	}

	/**
	 * start 
	 */
	public void startEx() {
		// Uses broadcast port 10001 instead of 10002, so enc ends up false.
		start(10003,10001);
	}
	
	/**
	 * start
	 * @param localPort local port
	 */
	public void startEx(int localPort) {
		start(localPort,10001);
	}
	
	
	/**
	 * Start Y2ScreenFactory
	 * @param localPort local port
	 * @param broadcastPort broadcast port
	 */
	public void start(int localPort, int broadcastPort) {
		// Both 10001 and 10002 are rejected as local ports, even when broadcastPort is the other
		// one.
		if(localPort==10001 || localPort==10002) {
			throw new IllegalArgumentException("The argument 'localPort' can not be 10001 or 10002");
		}
		
		if(localPort==broadcastPort) {
			throw new IllegalArgumentException("The arguments 'localPort' and 'broadcastPort' can not be same");
		}
		
		// Example: start() passes 10002, so enc is true; startEx() passes 10001, so enc is false,
		// as is any other broadcast port.
		enc=broadcastPort==10002;
		client = new DatagramClient(new NGProtocol(),this,"client");
		
		@SuppressWarnings({ "rawtypes", "unchecked" })
		MessageCallIn<DatagramDataController> callin=new MessageCallIn() {
			public String getCmdName() {
				return "1";
			}
			
			public void execute(byte[] request, DatagramDataController connector) {
				dispatch(request);
			}
		};
		// The call-in is registered only after connect returns.
		this.client.connect(this.localAddress,localPort,broadcastPort);
		
		this.client.registerCallin(callin);
	}
	
	/**
	 * stop
	 */
	public void stop() {
		// Calling stop before start, or twice, throws NullPointerException because client is null
		// then.
		this.client.disconnect();
		this.client=null;
	}

	/**
	 * Returns true for every command, so every frame is handled as an incoming call.
	 */
	public boolean isCallIn(String cmd) {
		return true;
	}

	public String findCmd(byte[] data) {
		return "1";
	}

	/**
	 * Every frame gets the same fixed transaction id, "1", the same value as the command name.
	 */
	public String findTx(byte[] data) {
		return "1";
	}

	public byte[] decode(byte[] data) {
		return Y2UdpCodec.decode(data);
	}

	public byte[] encode(byte[] data) {
		// The enc flag chosen in start decides how Y2UdpCodec encodes every outgoing frame.
		return Y2UdpCodec.encode(data, enc);
	}

	/**
	 * Every frame passes this check; malformed content is only caught in dispatch, which drops it
	 * silently.
	 */
	public boolean validate(byte[] data) {
		return true;
	}

	/********************************************************************************/
	// -- Inner class
	/********************************************************************************/
	/**
	 * Response handler
	 * @param <T> Function parameter
	 */
	public interface ResponseHandler<T> {
		/**
		 * Run when response arrives
		 * @param pid productId
		 * @param barcode productId
		 * @param output response entity
		 */
		public void run(String pid, String barcode, T output);
	}
	
	/**
	 * Bridges a wildcard-typed listener from handlers to a parse with a concrete output type; name
	 * is the lowercased function key.
	 */
	interface ResponseHandlerProxy {
		public void run(String name, String json, ResponseHandler<?> handler);
	}
	
	/********************************************************************************/
	// -- Private 
	/********************************************************************************/
	
	/**
	 * Dispatch
	 * @param request request bytes
	 */
	private void dispatch(byte[] request) {
		// Any failure, such as bad JSON or a reply without a function object, is caught and the
		// message is dropped with no notice.
		try {
			String message=new String(request,"utf-8");
			
			Y2Response<Map<String, Object>> response=gson.fromJson(message, mapType);
			// Lowercasing lets a reply naming "SearchController" match the key "searchcontroller".
			String function=response.getFunction().getName().toLowerCase();
			
			// A reply with no registered listener is dropped before its proxy is even looked up.
			ResponseHandler<?> handler=handlers.get(function);
			if(handler==null) {
				return;
			}
			
			final ResponseHandlerProxy parser=handlersProxy.get(function);
			if(parser==null) {
				return;
			}
			
			// Each reply runs on its own new thread, so listeners can run at the same time and out
			// of arrival order. Exceptions from the typed parse or from the listener itself are
			// swallowed here.
			Thread runner=new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						parser.run(function,message,handler);						
					} catch (Exception e) {
					}
				}
			});
			runner.start();
		} catch (Exception e) {
		}
	}
	
	@SuppressWarnings("unchecked")
	private void handleSearchControllers(String name, String json, ResponseHandler<SearchControllerOutput> handler) {
		// The JSON is parsed a second time, now with the concrete output type that the listener
		// expects.
		Type type=new TypeToken<Y2Response<SearchControllerOutput>>(){}.getType();
		
		Y2Response<SearchControllerOutput> response= gson.fromJson(json,type);
		
		// The response's target pid and target barcode become the pid and barcode arguments of the
		// listener.
		handler.run(response.getTargetPid(),response.getTargetBarcode(), response.getFunction().getOutput());
	}

	@SuppressWarnings("unchecked")
	private void handleSetNetworkOption(String name, String json, ResponseHandler<Object> handler) {
		Type type=new TypeToken<Y2Response<Object>>(){}.getType();
		
		Y2Response<Object> response= gson.fromJson(json,type);
		// Output is always null here; the parsed response supplies only the target pid and
		// barcode.
		handler.run(response.getTargetPid(),response.getTargetBarcode(), null);
	}

	@SuppressWarnings("unchecked")
	private void handleRestartNetwork(String name, String json, ResponseHandler<RestartNetworkOutput> handler) {
		Type type=new TypeToken<Y2Response<RestartNetworkOutput>>(){}.getType();
		
		Y2Response<RestartNetworkOutput> response= gson.fromJson(json,type);
		// Same pattern as the search reply: parse with the concrete type, then pass the target
		// pid, target barcode and the function's output.
		handler.run(response.getTargetPid(),response.getTargetBarcode(), response.getFunction().getOutput());
	}

	@SuppressWarnings("unchecked")
	private void handleWifiConnect(String name, String json, ResponseHandler<WifiConnectOutput> handler) {
		Type type=new TypeToken<Y2Response<WifiConnectOutput>>(){}.getType();
		
		Y2Response<WifiConnectOutput> response= gson.fromJson(json,type);
		handler.run(response.getTargetPid(),response.getTargetBarcode(), response.getFunction().getOutput());
	}

	@SuppressWarnings("unchecked")
	private void handleQueryWifiStatus(String name, String json, ResponseHandler<QueryWifiStatusOutput> handler) {
		Type type=new TypeToken<Y2Response<QueryWifiStatusOutput>>(){}.getType();
		
		Y2Response<QueryWifiStatusOutput> response= gson.fromJson(json,type);
		handler.run(response.getTargetPid(),response.getTargetBarcode(), response.getFunction().getOutput());
	}

	@SuppressWarnings("unchecked")
	private void handleWifiDisconnect(String name, String json, ResponseHandler<Object> handler) {
		// With Object as the output type, Gson builds generic values such as maps, lists and
		// primitives, not a specific class.
		Type type=new TypeToken<Y2Response<Object>>(){}.getType();
		
		Y2Response<Object> response= gson.fromJson(json,type);
		handler.run(response.getTargetPid(),response.getTargetBarcode(), response.getFunction().getOutput());
	}

	@SuppressWarnings("unchecked")
	private void handleSetApProperty(String name, String json, ResponseHandler<Object> handler) {
		// Like the disconnect reply, the output reaches the listener as a generic Gson value, not
		// a typed object.
		Type type=new TypeToken<Y2Response<Object>>(){}.getType();
		
		Y2Response<Object> response= gson.fromJson(json,type);
		handler.run(response.getTargetPid(),response.getTargetBarcode(), response.getFunction().getOutput());
	}

}
