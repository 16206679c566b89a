package com.netflix.mediaclient.ui

import androidx.fragment.app.Fragment

/**
 * Base class of the fragments shown by the Netflix activities.
 */
abstract class NetflixFragment : Fragment()
