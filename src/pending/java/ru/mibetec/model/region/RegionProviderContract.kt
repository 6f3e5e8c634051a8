package ru.mibetec.model.region

import ru.mibetec.model.region.local.Region

interface RegionProviderContract {
    val regions: List<Region>
}
