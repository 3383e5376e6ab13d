/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the app reads nothing of
 * the response beside the profile object handed with it.
 */
package com.facebook;

/**
 * Empty, unlike the SDK's response, which exposes the JSON object and any error.
 */
public class GraphResponse {
}
