package com.netflix.mediaclient.service.user

import android.content.Context

/** The one per process holder that msl.client.j.AuthFailureError.reinitForVppaInstance builds with the context. */
class reinitForVppa(val context: Context?)
