package app.koin

import org.koin.core.Koin

/**
 * 供 Koin 容器持有者使用的组件接口。
 */
public interface KoinAware {

    /**
     * Koin 对象，默认返回全局上下文中的实例
     */
    public val koin: Koin
        get() = org.koin.mp.KoinPlatformTools.defaultContext().get()
}
