package httpClient.publicLogic;

/**
 * <b>Title:</b> LoginRefreshTokenLogic <br/>
 * <b>Description:</b>用于刷新token之后调用的接口逻辑<br/>
 * <b>PackageName:</b> httpClient.publicLogic <br/>
 */
public class LoginRefreshTokenLogic {

}
