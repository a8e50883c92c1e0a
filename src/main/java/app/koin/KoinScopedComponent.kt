package app.koin

import yr0.a

/**
 * 供 Koin Scope 持有者使用的组件接口。
 */
public interface KoinScopedComponent : KoinAware {

    /**
     * 此组件的 Scope
     */
    public val scope: a

}
