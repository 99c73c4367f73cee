/*
 * Small helpers shared by the screens: phone-number check, money formatting, whether a loan's
 * amount is hidden, and the device's IP address.
 */
package com.rallevel.loan.client.util;

import android.content.Context;

import com.rallevel.loan.client.bean.cenum.EProductCode;
import com.rallevel.loan.client.util.strategy.money.JLDMoneyState;
import com.rallevel.loan.client.util.strategy.money.JMDMoneyState;
import com.rallevel.loan.client.util.strategy.money.MoneyStrategy;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static Matcher CheckPhone(String phone) {
        return PHONE.matcher(phone == null ? "" : phone);
    }

    /**
     * Thousands separators and two decimals: "1234.5" becomes "1,234.50".
     */
    public static String finaclFormat(String money) {
        return finaclFormat(Double.parseDouble(money));
    }

    public static String finaclFormat(double money) {
        return new DecimalFormat("#,##0.00").format(money);
    }

    /**
     * Whether an application's amount is hidden in its state, as its product's money strategy
     * decides.
     */
    public static boolean hideMoney(String state, String productCode) {
        MoneyStrategy strategy = new MoneyStrategy(EProductCode.JuLe.getCode().equals(productCode)
                ? new JLDMoneyState() : new JMDMoneyState());
        return strategy.moneyState(state == null ? "" : state);
    }

    /**
     * The first IPv4 address of the device that is not a loopback one, or "" when it has none.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }
}
