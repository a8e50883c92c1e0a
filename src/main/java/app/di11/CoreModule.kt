package app.di11

import app.soltetec.SolteTec
import org.koin.dsl.module

val CoreModule = module {
    // The display and start-up trackers that the Application asks for.
    includes(displayModule)

    // Factory builds a fresh SolteTec for every injection request.
    factory {
        SolteTec(
            get(),
            get(),
            get(),
            get())
    }
}
