package app.di11

import app.soltetec.SolteTec
import org.koin.dsl.module

val CoreModule = module {
    // Factory builds a fresh SolteTec for every injection request.
    factory {
        SolteTec(
            get(),
            get(),
            get(),
            get())
    }
}
