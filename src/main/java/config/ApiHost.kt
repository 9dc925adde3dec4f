/*
 * Reads api.host on each call, so setting the property later changes later requests.
 */
package config

/**
 * 接口地址：系统属性 api.host，未设时为本机 8080 端口
 */
object ApiHost {

    @JvmStatic
    fun getHost(): String = System.getProperty("api.host", "http://localhost:8080")
}
