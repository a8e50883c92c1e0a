package app.koin

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * 供 Koin 容器持有者使用的组件接口。
 */
public interface KoinAware : KoinComponent {

    /**
     * Koin 对象，默认返回全局上下文中的实例
     */
    override fun getKoin(): Koin =
        KoinPlatformTools.defaultContext().get()
}
