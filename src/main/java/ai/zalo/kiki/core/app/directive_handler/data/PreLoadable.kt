/*
 * Empty marker interface: implementing types gain no members from it.
 */
package ai.zalo.kiki.core.app.directive_handler.data

interface PreLoadable
