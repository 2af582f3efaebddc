package org.lorvaria.ssplib

/** Log switch of the SSP library: its debug logs stay off. */
const val DEBUG = false
