package com.xmb.mta.util;

/**
 * Reply of the XMB API: result_code 200 is success; result_data holds a JSON payload or an error text.
 */
public class ResultBean {
    private int result_code;
    private String result_data;

    public ResultBean(int result_code, String result_data) {
        this.result_code = result_code;
        this.result_data = result_data;
    }

    public int getResult_code() {
        return result_code;
    }

    public String getResult_data() {
        return result_data;
    }

    @Override
    public String toString() {
        return "ResultBean{result_code=" + result_code + ", result_data='" + result_data + "'}";
    }
}
