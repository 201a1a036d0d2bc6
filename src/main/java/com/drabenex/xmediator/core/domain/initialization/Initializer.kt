package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData

class Initializer internal constructor() {
    @Volatile
    var config: InitializationData = InitializationData()
        private set
}
