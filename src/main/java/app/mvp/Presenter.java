package app.mvp;

/** Mvp Presenter 最基础的接口 */
public interface Presenter extends PresenterContract {

}
