/*
 * Sends one HTTP GET or POST through an HttpURLConnection and packs the status code and the body
 * text into an HttpCallResult. callHttpRequestAndResponse puts GET parameters on the URL or writes
 * POST parameters through UTFwriter. It replays the cookies saved from the last successful
 * response, then reads the body with readTextResponse or, for gzip, readZipResponse and
 * decompressGZIPContent. currentCookie is shared state across calls, and the request methods are
 * synchronized so one call at a time per instance reads and replaces it. Exceptions raised while
 * requesting are caught and turned into a state code and a message rather than thrown.
 */
package com.selvora.game.sdk.net;

import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.game.sdk.net.exception.NetworkException;
import com.selvora.game.sdk.utils.YJHttpUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

public class HttpUtility {

    public static final String TAG = "YJHttp";

    /**
     * State set when the request throws anything that is not recognised as a timeout.
     */
    public static final int CALLRESULT_USER_ERROR = 444;
    /**
     * getErrMsgInner turns this state into a server-error message.
     */
    public static final int CALLRESULT_SERVER_ERROR = 555;

    /**
     * Default in milliseconds (20 s), used for both the connect and the read timeout by the
     * four-argument overload.
     */
    protected static final int REQUEST_HTTP_TIMEOUT = 20 * 1000;

    /**
     * Set-Cookie values from the last 200 response that carried any; stays null until then and is
     * sent back as one Cookie header.
     */
    protected List<String> currentCookie = null;

    String proxyHost;
    String proxyPort;

    /**
     * Maps an error code to an exception class; registerException swaps the whole map and
     * registerExceptionEntry adds to it.
     */
    private TreeMap<Integer, Class<? extends Exception>> mDicExceptionClass = new TreeMap<>();

    public HttpUtility() {
        // Passing null leaves the empty map created above in place.
        this.registerException(null);
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    /**
     * Always returns a result: state holds the HTTP status, 408 for a timeout or 444 for any other
     * exception, and result holds the body or an error text.
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter,
                                                                  HttpMethod method, int nTimeOut) {
        HttpURLConnection conn = null;
        HttpCallResult objResult = new HttpCallResult();
        try {
            Log.d("YJHttp", "request url--->" + sUrl);
            if (!TextUtils.isEmpty(sParameter) && method == HttpMethod.GET) {
                sUrl = sUrl + '?' + sParameter;
                Log.d("YJHttp", method.name() + " params--->" + sParameter);
            }
            conn = YJHttpUtils.openHttpURLConnection(sUrl);

            conn.setDoInput(true);
            conn.setRequestMethod(method.toString());
            conn.setUseCaches(false);
            // sEncode is only advertised here; every body below is decoded as UTF-8 whatever it
            // says.
            conn.setRequestProperty("Accept-Charset", sEncode);
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            conn.setRequestProperty("Accept",
                    "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");

            conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            conn.setRequestProperty("Cache-Control","no-cache");
            conn.setRequestProperty("Pragma","no-cache");
            conn.setReadTimeout(nTimeOut);
            conn.setConnectTimeout(nTimeOut);
            conn.setInstanceFollowRedirects(true);
            // Joins the saved values with commas: ["a=1","b=2"] gives "a=1,", "b=2," and, after
            // the trailing comma is dropped, "a=1,b=2".
            if (currentCookie != null) {
                StringBuffer currentCookieBuffer = new StringBuffer();
                for (int i = 0; i < currentCookie.size(); i++) {
                    currentCookieBuffer.append(currentCookie.get(i));
                    currentCookieBuffer.append(",");
                }
                currentCookieBuffer.deleteCharAt(currentCookieBuffer.length() - 1);
                conn.setRequestProperty("Cookie", currentCookieBuffer.toString());
            }

            //如果需要使用POST来传递参数
            if ((!TextUtils.isEmpty(sParameter)) && (method == HttpMethod.POST)) {
                // Must be set before getOutputStream, or the connection refuses to open an output
                // stream.
                conn.setDoOutput(true);

                DataOutputStream objOutStream = new DataOutputStream(conn.getOutputStream());
                // UTFwriter sends only the encoded bytes, without the two-byte length prefix that
                // DataOutputStream.writeUTF would add.
                UTFwriter utfWriter = new UTFwriter(objOutStream);
                utfWriter.writeUTF(sParameter);
                YJHttpUtils.closeStream(objOutStream);
                Log.d("YJHttp", method.name() + " params--->" + sParameter);
            }

            // Sends the request if it has not gone out yet and blocks until the status line
            // arrives or the read timeout fires.
            objResult.state = conn.getResponseCode();
            if (objResult.state == HttpURLConnection.HTTP_OK) {
                Map<String, List<String>> dicResponseHeaders = conn.getHeaderFields();
                List<String> lsCookie = dicResponseHeaders.get("Set-Cookie");

                // The saved cookies change only on a 200 that carries Set-Cookie; other responses
                // keep the previous list.
                if ((lsCookie != null) && (lsCookie.size() > 0)) {
                    currentCookie = lsCookie;
                }

                // Both spellings of the header name are checked because the lookup below uses
                // exact keys.
                if (!dicResponseHeaders.containsKey("Content-Encoding") && !dicResponseHeaders.containsKey("content-encoding")) {
                    objResult.result = readTextResponse(conn);
                } else {
                    List<String> lsContentEncoding = dicResponseHeaders.get("Content-Encoding");
                    if (null == lsContentEncoding) {
                        lsContentEncoding = dicResponseHeaders.get("content-encoding");
                    }

                    // Only a first value of "gzip" is decoded; any other encoding leaves result as
                    // the new HttpCallResult had it.
                    if (lsContentEncoding.get(0).equals("gzip")) {
                        objResult.result = readZipResponse(conn);
                    }
                }

            } else {
                // For a non-200 status the body is not read; the message comes from an "Exception"
                // response header, URL-decoded as UTF-8, or "" when absent.
                objResult.result = conn.getHeaderField("Exception");

                if (objResult.result == null) {
                    objResult.result = "";
                } else {
                    objResult.result = URLDecoder.decode(objResult.result, "utf8");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            // A timeout is detected by exception type or by "timed out" in the message, and gets
            // state 408 and the fixed timeout text.
            if ((ex instanceof SocketTimeoutException)
                    || (ex.getMessage() != null && ex.getMessage().indexOf("timed out") >= 0)) {
                objResult.state = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
                objResult.result = this.getErrMsgInner(objResult);

                if (objResult.result == null) objResult.result = ex.getMessage();
            } else {
                // Any other failure, including a UTFDataFormatException from a POST body over
                // 65535 bytes, gets state 444 and the raw exception message.
                objResult.state = CALLRESULT_USER_ERROR;
                objResult.result = ex.getMessage();
            }
            if (conn != null)
                conn.disconnect();
        }
        Log.d("YJHttp", sUrl + " " + method.name() + " result--->" + objResult.result);
        return objResult;
    }

    /**
     * Maps a state to a Chinese user message: 408 gives "network access timed out", 444 and 555
     * prefix the current result, and any other state gives null.
     */
    private String getErrMsgInner(HttpCallResult objResult) {
        String sReturn = null;

        switch (objResult.state) {
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                sReturn = "访问网络超时";
                break;
            case CALLRESULT_USER_ERROR:
                sReturn = "客户端调用服务的方法出错，" + objResult.result;
                break;
            case CALLRESULT_SERVER_ERROR:
                sReturn = "服务器出错," + objResult.result;
                break;
            default:
                break;
        }

        return sReturn;
    }

    /**
     * Same request using the 20-second default for both timeouts.
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode,
                                                                  String sParameter, HttpMethod method) {
        return callHttpRequestAndResponse(sUrl, sEncode, sParameter, method, REQUEST_HTTP_TIMEOUT);
    }

    /**
     * With a positive Content-Length exactly that many bytes are read and decoded as UTF-8;
     * otherwise the stream is read line by line.
     */
    public static String readTextResponse(HttpURLConnection conn)
            throws IOException, UnsupportedEncodingException, NetworkException {
        int nlength = conn.getContentLength();
        int nReadLength = 0;
        InputStream objInputStream = conn.getInputStream();

        if (nlength > 0) {
            byte[] tempBuffer = null;
            byte[] buffer = new byte[nlength];
            int nStepReadLength;

            // Trace for length 10 arriving as 6 then 4 bytes: the first read fills buffer, which
            // becomes tempBuffer, and a fresh buffer is made. The second read lands in
            // buffer[0..3] and is copied to tempBuffer[6..9], and the loop stops at 10.
            do {
                nStepReadLength = objInputStream.read(buffer, 0, nlength);
                if (nStepReadLength > 0) {
                    // Each read may return up to nlength bytes, so a chunk larger than what is
                    // still expected is treated as an error instead of overflowing tempBuffer.
                    if (nStepReadLength > nlength - nReadLength)
                        throw new NetworkException("读取网络数据时出现数据逻辑错误");

                    if (tempBuffer == null) {
                        tempBuffer = buffer;
                        buffer = new byte[nlength];
                    } else {
                        for (int i = 0; i < nStepReadLength; i++) {
                            tempBuffer[nReadLength + i] = buffer[i];
                            buffer[i] = 0;
                        }
                    }

                    nReadLength += nStepReadLength;
                }
            } while ((nReadLength < nlength) && (nStepReadLength != -1));

            objInputStream.close();

            if (tempBuffer != null) {
                buffer = tempBuffer;
            }

            // A stream that ends before Content-Length bytes arrive fails here rather than
            // returning a truncated string.
            if (nReadLength != nlength)
                throw new NetworkException("读取网络数据时出现数据不一致的缺陷");

            return new String(buffer, "utf-8");
        } else {
            // readLine strips "\r\n", "\n" and "\r", and lines are rejoined with '\n' and no
            // trailing newline, so "a\r\nb\n" becomes "a\nb".
            BufferedReader reader = new BufferedReader(new InputStreamReader(objInputStream, "utf-8"));
            StringBuilder sb = new StringBuilder();
            String line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
                if (line != null) sb.append('\n');
            }
            objInputStream.close();
            return sb.toString();
        }
    }

    /**
     * Collects the whole compressed body in memory, growing the array by each chunk read, before
     * decompressing it.
     */
    public static String readZipResponse(HttpURLConnection conn) throws IOException {
        byte[] aryBuffer = new byte[128];
        byte[] aryContent = new byte[0];
        InputStream objResponseStream = conn.getInputStream();

        int bytesRead;
        while ((bytesRead = objResponseStream.read(aryBuffer, 0, aryBuffer.length)) != -1) {
            int startPos = aryContent.length;
            byte[] bTemp = aryContent;
            aryContent = new byte[aryContent.length + bytesRead];
            System.arraycopy(bTemp, 0, aryContent, 0, bTemp.length);
            System.arraycopy(aryBuffer, 0, aryContent, startPos, bytesRead);
        }

        objResponseStream.close();
        return decompressGZIPContent(aryContent);
    }

    /**
     * null keeps the current map; a non-null map first clears the old map object, then is adopted
     * by reference, so later entries also land in the caller's map.
     */
    public void registerException(TreeMap<Integer, Class<? extends Exception>> mapExceptionClass) {
        if (mapExceptionClass != null) {
            this.mDicExceptionClass.clear();
            this.mDicExceptionClass = mapExceptionClass;
        }
    }

    protected void registerExceptionEntry(int nErrCode, Class<? extends Exception> classException) {
        // A code that is already present has its class replaced.
        this.mDicExceptionClass.put(nErrCode, classException);
    }


    private static String decompressGZIPContent(byte[] aryContent) throws IOException {
        byte[] aryDecompressedContent = new byte[0];
        byte[] aryBuffer = new byte[128];
        GZIPInputStream gzipStream = null;

        try {
            // The GZIPInputStream constructor reads the gzip header, so data that is not gzip
            // fails here with an IOException.
            gzipStream = new GZIPInputStream(new ByteArrayInputStream(aryContent));

            int bytesRead;
            while ((bytesRead = gzipStream.read(aryBuffer)) != -1) {
                int startPos = aryDecompressedContent.length;
                byte[] aryTemp = aryDecompressedContent;
                aryDecompressedContent = new byte[aryDecompressedContent.length + bytesRead];
                System.arraycopy(aryTemp, 0, aryDecompressedContent, 0, aryTemp.length);
                System.arraycopy(aryBuffer, 0, aryDecompressedContent, startPos, bytesRead);
            }
        } catch (IOException error) {
            throw error;
        } finally {
            // Runs on success and on failure, so the stream is closed before any exception reaches
            // the caller.
            YJHttpUtils.closeStream(gzipStream);
        }

        return new String(aryDecompressedContent, "utf8");
    }

    /**
     * Encodes a string as modified UTF-8, each UTF-16 char separately, so a surrogate pair becomes
     * two three-byte groups.
     */
    private class UTFwriter {
        public DataOutputStream dataOutputStream;

        public UTFwriter(DataOutputStream dataOutputStream) {
            this.dataOutputStream = dataOutputStream;
        }

        private long countUTFBytes(String str) {
            int utfCount = 0;
            int length = str.length();
            for (int i = 0; i < length; i++) {
                int charValue = str.charAt(i);

                // Char 0 fails the first test and counts as two bytes, matching the C0 80 form
                // written below.
                if (charValue > 0 && charValue <= 127) {
                    utfCount++;
                } else if (charValue <= 2047) {
                    utfCount += 2;
                } else {
                    utfCount += 3;
                }
            }
            return utfCount;
        }

        public final void writeUTF(String str) throws UTFDataFormatException {
            long utfCount = countUTFBytes(str);
            // Same 65535-byte limit as DataOutputStream.writeUTF.
            if (utfCount > 65535)
                throw new UTFDataFormatException("UTFwrite");

            writeUTFBytes(str, utfCount);
        }

        void writeUTFBytes(String str, long count) {
            int size = (int) count;
            int length = str.length();
            byte[] utfBytes = new byte[size];
            int utfIndex = 0;
            for (int i = 0; i < length; i++) {
                int charValue = str.charAt(i);

                if (charValue > 0 && charValue <= 127)
                    utfBytes[utfIndex++] = (byte) charValue;
                else if (charValue <= 2047) {
                    // For U+00E9 (233): 0xC0|(233>>6=3) gives 0xC3 and 0x80|(233&0x3F=0x29) gives
                    // 0xA9, so the bytes are C3 A9.
                    utfBytes[utfIndex++] = (byte) (0xc0 | (0x1f & (charValue >> 6)));
                    utfBytes[utfIndex++] = (byte) (0x80 | (0x3f & charValue));
                } else {
                    utfBytes[utfIndex++] = (byte) (0xe0 | (0x0f & (charValue >> 12)));
                    utfBytes[utfIndex++] = (byte) (0x80 | (0x3f & (charValue >> 6)));
                    utfBytes[utfIndex++] = (byte) (0x80 | (0x3f & charValue));
                }

            }
            try {
                dataOutputStream.write(utfBytes, 0, utfIndex);
            } catch (IOException e) {
                // A write failure is only printed, so the caller still goes on to read the
                // response code.
                e.printStackTrace();
            }
        }
    }

    /**
     * Constant names are passed unchanged to setRequestMethod through toString.
     */
    public enum HttpMethod {
        GET, POST,
    }

}
