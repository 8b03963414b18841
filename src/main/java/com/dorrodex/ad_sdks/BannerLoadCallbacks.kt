package com.dorrodex.ad_sdks
