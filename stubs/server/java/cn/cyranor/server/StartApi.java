// Stand-in of the platform's API for local runs and tests: the start image and the update check.
package cn.cyranor.server;

/**
 * GET api/v1/Common/QueryAppStartImg → the seed's "startImage" ({ImgUrl}, SplashBean).
 * GET api/v1/Version/QueryVersion → the seed's "version" ({Id, VersionNum, NewVersion, IsUpdate,
 * Remark, UpdateTime, AppUrl}, UpdateBean); ApiServer.setVersion changes it.
 */
public class StartApi {

    public static void register(ApiServer server) {
        server.get("api/v1/Common/QueryAppStartImg", req -> req.store().object("startImage").deepCopy());
        server.get("api/v1/Version/QueryVersion", req -> req.store().object("version").deepCopy());
    }
}
