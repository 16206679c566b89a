package com.netflix.msl.h;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): user authentication data made of the user's two sign-in credentials,
 * which the client checks a request's data for. Only the
 * members the code calls.
 */
public class valueOf extends NoConnectionError {
}
