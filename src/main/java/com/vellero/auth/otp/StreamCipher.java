package com.vellero.auth.otp;

import com.vellero.auth.CustomSocketFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;

public class StreamCipher {
    private static StreamCipher instance;
    private byte[] crcTable;

    private StreamCipher() {
        initCrcTable();
    }

    public static StreamCipher getInstance() {
        if (instance == null) {
            instance = new StreamCipher();
        }
        return instance;
    }

    public static ByteArrayOutputStream post(String urlString, InputStream inputStream) {
        OutputStream out;
        ByteArrayOutputStream bos = null;
        try {
            URL url = new URL(urlString);
            SchemeRegistry sr = new SchemeRegistry();
            sr.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            sr.register(new Scheme("https", new CustomSocketFactory(), 443));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            out = connection.getOutputStream();
            out.write(readAll(inputStream));
            out.close();
            connection.connect();
            if (connection.getResponseCode() == 200) {
                String strValue = readString(new BufferedInputStream(connection.getInputStream()));
                bos = new ByteArrayOutputStream();
                bos.write(strValue.getBytes());
            } else {
                readString(new BufferedInputStream(connection.getInputStream()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bos;
    }

    public static boolean isReachable(String urlString) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code == 200 || code == 405) {
                return true;
            }
            return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    private static byte[] readAll(InputStream source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (true) {
                int len = source.read(buf);
                if (len != -1) {
                    bytes.write(buf, 0, len);
                } else {
                    bytes.flush();
                    bytes.close();
                    source.close();
                    return bytes.toByteArray();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(is), 1000);
        String line = r.readLine();
        while (line != null) {
            sb.append(line);
            line = r.readLine();
            if (line != null) {
                sb.append("\n");
            }
        }
        is.close();
        return sb.toString();
    }

    private void initCrcTable() {
        this.crcTable = new byte[256];
        for (int idx = 0; idx < 256; idx++) {
            byte v = (byte) idx;
            for (int bitIdx = 0; bitIdx < 8; bitIdx++) {
                if ((v & 1) != 0) {
                    v = (byte) (((v & 255) >>> 1) ^ 21);
                } else {
                    v = (byte) ((v & 255) >>> 1);
                }
            }
            this.crcTable[idx] = v;
        }
    }

    public final long checksum(char[] data) {
        long crcValue = 0;
        for (int idx = 0; idx < data.length; idx++) {
            crcValue = (crcValue >> 8) ^ (((long) this.crcTable[(int) ((((long) data[idx]) ^ crcValue) & 255)]) & 255);
        }
        return crcValue;
    }
}
