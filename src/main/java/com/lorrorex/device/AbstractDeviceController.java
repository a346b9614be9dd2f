/*
 * Base controller that holds the Android context, the last trade result, the device service, the
 * connection and the UI listener, and runs an online trade request through a filter chain.
 * sendTradeOnlineRequest adds connect, TMK, WK, IC parameter, device listener, PIN, MAC and
 * request-online filters in that order, then starts the chain with this controller as the first
 * argument. sendPacekage2Server delegates to the device service, so setDeviceService must be
 * called before it. destroy and disConnect do the same thing: they clear the connection and
 * listener but keep the context, trade result and service.
 */
package com.lorrorex.device;

import android.content.Context;
import android.util.Log;

import com.lorrorex.device.connect.AbstractDeviceConnect;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.device.send.ConnectFilter;
import com.lorrorex.device.send.DeviceListenerFilter;
import com.lorrorex.device.send.ICParamFilter;
import com.lorrorex.device.send.MACFilter;
import com.lorrorex.device.send.PINFilter;
import com.lorrorex.device.send.RequestOnlineFilter;
import com.lorrorex.device.send.SendChainInterupt;
import com.lorrorex.device.send.SendFilterChain;
import com.lorrorex.device.send.TMKFilter;
import com.lorrorex.device.send.WKFilter;
import com.lorrorex.device.service.IDeviceService;
import com.lorrorex.device.transfer.TransferUIListener;

public abstract class AbstractDeviceController implements  IDeviceController {


	private Context context;
	private TradeResult tradeResult;
	public IDeviceService deviceService;
	public AbstractDeviceConnect conn;
	public TransferUIListener UIListener;

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public TradeResult getTradeResult() {
		return tradeResult;
	}

	public void setTradeResult(TradeResult tradeResult) {
		this.tradeResult = tradeResult;
	}

	public IDeviceService getDeviceService() {
		return deviceService;
	}

	public void setDeviceService(IDeviceService deviceService) {
		this.deviceService = deviceService;
	}

	public AbstractDeviceConnect getConn() {
		return conn;
	}

	public void setConn(AbstractDeviceConnect conn) {
		Log.d("lalalalalalala","其实我还是进来了的");
		this.conn = conn;
	}

	public TransferUIListener getUIListener() {
		return UIListener;
	}

	public void setUIListener(TransferUIListener uIListener) {
		UIListener = uIListener;
	}

	/**
	 * The ConnectFilter gets the conn parameter, not the conn field, so the two can differ. The
	 * chain receives itself as its third argument to doFilter.
	 */
	public void sendTradeOnlineRequest(TradeInfoEntity trade,AbstractDeviceConnect conn,TransferUIListener uIListener) {
		

		// The interrupt callback only logs, so errorCode and errorMessage are not passed on to the
		// caller or the UI.
		SendChainInterupt interupt = new SendChainInterupt() {
            @Override
            public void doInterupt(int errorCode,String errorMessage) {

                Log.d("chusihhuazhongduan","处理中断");
            }

        };

		SendFilterChain chain =new SendFilterChain(interupt);

		ConnectFilter c= new ConnectFilter(conn);
		chain.addFilter(c);
		TMKFilter tmk=new TMKFilter();
		chain.addFilter(tmk);
		WKFilter wk = new WKFilter();
		chain.addFilter(wk);
		ICParamFilter ic = new ICParamFilter();
		chain.addFilter(ic);
		// The trade amount is read here, so trade must be non-null before any filter runs.
		DeviceListenerFilter listener = new DeviceListenerFilter(trade.getAmout());
		chain.addFilter(listener);
		PINFilter pin = new PINFilter();
		chain.addFilter(pin);
		MACFilter mac = new MACFilter();
		chain.addFilter(mac);
		RequestOnlineFilter request= new RequestOnlineFilter();
		chain.addFilter(request);
		Log.d("6","6666666666");
		chain.doFilter(AbstractDeviceController.this,trade,chain);
		Log.d("7","77777");

	}

	/**
	 * getDeviceService returns the field directly. If setDeviceService was never called, this line
	 * throws a NullPointerException.
	 */
	public TradeResult sendPacekage2Server(TradeInfoEntity trade) {

		Log.d("AbstractDe","sendPacekage2Server");

		return this.getDeviceService().sendTradeRequestOnline(trade);
	}


	/**
	 * Only conn and UIListener are cleared here, so a later sendPacekage2Server still works if the
	 * service was set.
	 */
	@Override
	public void destroy() {	

		conn = null;
		UIListener = null;
	}

	@Override
	public void disConnect() {
		conn = null;
		UIListener = null;
	}
}
