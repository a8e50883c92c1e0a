package app.koin

import org.koin.core.scope.Scope

/**
 * 供 Koin Scope 持有者使用的组件接口。
 */
public interface KoinScopedComponent : KoinAware {

    /**
     * 此组件的 Scope
     */
    public val scope: Scope

}
