/*
 * Declares an empty class with no properties, methods or constructor parameters.
 */
package com.quadeno.zalo.assistant.core.data.base

class Dump
